package com.obvezo.core.util;

import java.util.Map;

/**
 * PhoneAreaLookup passes getType() from a new instance to gson.fromJson along with the asset text.
 */
final class MapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
}
