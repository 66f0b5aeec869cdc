/*
 * The two gender values, female and male.
 */
package com.zalnerix.login.fragment

enum class Gender { FEMALE, MALE }
