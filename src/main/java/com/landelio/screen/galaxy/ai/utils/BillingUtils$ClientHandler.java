/*
 * Single-method callback that receives a BillingClientImpl through putClient.
 */
package com.landelio.screen.galaxy.ai.utils;

import com.android.billingclient.api.BillingClientImpl;

public interface BillingUtils$ClientHandler {
   void putClient(BillingClientImpl billingClientImpl);
}
