package com.selvolio.chainup.dialog2

/**
 * Implements a with an empty body, so the holder is left untouched.
 */
internal object NoOpBinder : g.n.a.d.a {
    override fun a(holder: g.n.a.c.b?) {
    }
}
