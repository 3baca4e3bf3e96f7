/*
 * Single-method callback; implementers provide acknowledgePurchase, which takes no arguments.
 */
package com.landelio.screen.galaxy.ai.utils;

public interface BillingUtils$AcknowledgePurchaseListener {
   void acknowledgePurchase();
}
