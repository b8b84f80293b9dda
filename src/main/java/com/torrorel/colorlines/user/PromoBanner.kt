/*
 * Holds a promo banner's title and active flag, defaulting to empty and inactive.
 */
package com.torrorel.colorlines.user

data class PromoBanner(
    var title: String = "",
    var active: Boolean = false
)
