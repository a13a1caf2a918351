package com.obvezo.core.util;

import java.util.Map;

/**
 * PhoneAreaLookup passes getType() from a new instance to gson.a along with the asset text.
 */
final class MapTypeToken extends com.b.b.d.g<Map<String, String>> {
}
