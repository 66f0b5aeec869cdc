/*
 * Blood pressure results are TestResult under another name.
 */
package com.zalnerix.healthtest.ui.fragments.bloodpressure

typealias BloodPressure = com.zalnerix.healthtest.ui.fragments.TestResult
