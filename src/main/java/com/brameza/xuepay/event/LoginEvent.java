/*
 * An empty event class with no fields or methods.
 */
package com.brameza.xuepay.event;

public class LoginEvent {
}
