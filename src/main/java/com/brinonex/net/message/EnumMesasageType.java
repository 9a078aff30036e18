package com.brinonex.net.message;

public enum EnumMesasageType {
    REQUEST,
    RESPONSE
}
