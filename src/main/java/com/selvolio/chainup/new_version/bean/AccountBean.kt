/*
 * Holds a single integer type that defaults to 0.
 */
package com.selvolio.chainup.new_version.bean

data class AccountBean(
   var type: Int = 0
)
