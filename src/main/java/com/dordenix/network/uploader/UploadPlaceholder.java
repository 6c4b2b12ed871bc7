/*
 * Declares an empty class with no fields or methods.
 */
package com.dordenix.network.uploader;

public class UploadPlaceholder {
}
