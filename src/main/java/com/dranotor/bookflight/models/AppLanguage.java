package com.dranotor.bookflight.models;

/**
 * The languages the app can be shown in. SharedPrefManager stores them as "Fa", "En" and "Ar".
 */
public enum AppLanguage {
    Persian,
    English,
    Arabic
}
