/*
 * Declares an empty public class with no fields or methods.
 */
package com.mivatia.bts.shimeji.server.config;

public class ConfigConstants {
}
