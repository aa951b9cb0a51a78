/*
 * Member-less marker interface implemented by MarkerTier and MarkerMilestone.
 */
package com.lanrivo.v4.models.tracker

interface TrackerMarker
