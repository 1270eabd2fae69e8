package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the ads SDK's request (no ad network here): the publisher id it was built with.
 */
public class PublisherAdRequest {

  final String publisherProvidedId;

  PublisherAdRequest(String publisherProvidedId) {
    this.publisherProvidedId = publisherProvidedId;
  }

  public static class Builder {

    private String publisherProvidedId;

    public Builder setPublisherProvidedId(String publisherProvidedId) {
      this.publisherProvidedId = publisherProvidedId;
      return this;
    }

    /**
     * The device id is ignored here, while the SDK records it.
     */
    public Builder addTestDevice(String deviceId) {
      return this;
    }

    public PublisherAdRequest build() {
      return new PublisherAdRequest(publisherProvidedId);
    }
  }
}
