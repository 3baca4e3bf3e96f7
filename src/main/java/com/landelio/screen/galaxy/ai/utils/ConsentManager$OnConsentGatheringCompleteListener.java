package com.landelio.screen.galaxy.ai.utils;

/**
 * Notified when consent gathering ends; it carries no result or error.
 */
public interface ConsentManager$OnConsentGatheringCompleteListener {
   void consentGatheringComplete();
}
