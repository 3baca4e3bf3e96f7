/*
 * Subclasses FileProvider without overrides, so it behaves exactly like FileProvider.
 */
package com.landelio.screen.galaxy.ai.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider { }
