/*
 * Three remote image sizes, declared from High down to Low.
 */
package com.lanrivo.v4.utils

enum class RemoteImageSize {
  High, Medium, Low
}
