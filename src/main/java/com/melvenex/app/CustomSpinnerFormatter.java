/*
 * Declares one method that maps an input string, named html, to a formatted string.
 */
package com.melvenex.app;

interface CustomSpinnerFormatter {
    String format(String html);
}
