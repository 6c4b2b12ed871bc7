package com.dordenix.network.event;

import java.io.IOException;

/**
 * 会话密钥异常
 */
public class TokenInvalidException extends IOException {
}
