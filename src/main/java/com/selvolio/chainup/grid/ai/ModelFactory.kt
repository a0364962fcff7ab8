/*
 * Zero-argument factory that builds a new GridOrderModel on each invoke call.
 */
package com.selvolio.chainup.grid.ai

import com.selvolio.chainup.ui.grid.model.GridOrderModel

object ModelFactory : Function0<GridOrderModel> {
    override fun invoke() = GridOrderModel()
}
