package com.selvolio.chainup.bean.dev

/** The data of message/user_message; no screen reads its fields. */
class MessageBean
