package com.android.vending.billing;

import android.content.Context;

/**
 * Stand-in for the store's in-app billing service, which can't be reached here: every purchase
 * answers unpaid, unless a test's own call to answerPaid says otherwise.
 */
public class InAppBillingService {

  private static boolean paid;

  public static void answerPaid(boolean paid) {
    InAppBillingService.paid = paid;
  }

  /**
   * Returns whether the product was bought and paid.
   */
  public static boolean purchase(Context context, String productId) {
    return paid;
  }
}
