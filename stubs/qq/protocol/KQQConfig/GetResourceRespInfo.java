/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. A resource the server hands out (an easter egg).
 */
package protocol.KQQConfig;

public class GetResourceRespInfo {
}
