/*
 * Declares an empty class with no fields or methods.
 */
package com.mivatia.bts.shimeji.shield;

public class DebugChecker {
}
