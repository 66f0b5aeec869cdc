package com.zalnerix.common.entities.api

/** The virtual-class videos of one category. */
data class VideoGroup(val category: String, val videos: List<Video>)
