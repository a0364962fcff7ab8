package com.selvolio.chainup.ui.grid.model

/** The grid order page's model; the code builds it (ModelFactory) and reads no member of it. */
class GridOrderModel
