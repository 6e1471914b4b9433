// Stand-in for com.rubensousa:decorator's DecorationLookup (not served): says which adapter positions get a decoration.
package com.rubensousa.decorator

interface DecorationLookup {
    fun shouldApplyDecoration(position: Int, itemCount: Int): Boolean
}
