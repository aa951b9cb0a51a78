/*
 * Declares a public class with no fields, methods or constructors.
 */
package com.Ralmemex.hyt.restservice.m;

public class EmptyModel {
}
