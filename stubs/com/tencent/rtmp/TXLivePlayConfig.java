// Stand-in for Tencent LiteAV (com.tencent.rtmp): player configuration (defaults only).
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
