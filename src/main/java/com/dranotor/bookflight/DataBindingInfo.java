/*
 * An empty public class with no fields or methods of its own.
 */
package com.dranotor.bookflight;

public class DataBindingInfo {
}
