/*
 * Marker with no members; AutoInjector injects activities and fragments that implement it.
 */
package com.Ralmemex.hyt.injection

interface Injectable
