/*
 * Declares a package-private class with no members.
 */
package com.obvezo.core.net;

class EmptyHolder
{
}
