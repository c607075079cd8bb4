/*
 * Adds no fields to BaseJson, so a handshake reply exposes only the shared fields.
 */
package com.cydavo.smart.entities.responses;

import com.cydavo.smart.entities.BaseJson;

public class HandShakeJson extends BaseJson {
}
