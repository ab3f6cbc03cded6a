/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. A message shown in a chat.
 */
package com.tencent.mobileqq.data;

public class ChatMessage extends MessageRecord {
}
