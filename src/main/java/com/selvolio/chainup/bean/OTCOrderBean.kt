package com.selvolio.chainup.bean

/** The data of order/otc/bystatus_v4; no screen reads its fields. */
class OTCOrderBean
