package com.selvolio.chainup.new_version.redpackage.bean

/** The data of red_packet/grant_record_list; no screen reads its fields. */
class GrantRecordListBean
