package com.lanrivo.v4.models.cico

/**
 * Empty class with no members.
 */
class CicoUtils
