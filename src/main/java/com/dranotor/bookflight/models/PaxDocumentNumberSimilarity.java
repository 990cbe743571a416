package com.dranotor.bookflight.models;

/**
 * Result of comparing the passengers' document numbers: whether two passengers share a national
 * id, or two share a passport number.
 */
public class PaxDocumentNumberSimilarity {

    public boolean sameNationalId = false;
    public boolean samePassportNumber = false;
}
