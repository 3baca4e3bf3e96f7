/*
 * Declares an empty final class with no fields or methods.
 */
package com.landelio.screen.galaxy.ai.utils;

public final class Utils$$ExternalSyntheticApiModelOutline0 {}
