package com.zalnerix.login.fragment

/** What the sign-up steps that report to StepVM have collected. */
class StepSignUp {
    var heightEdited: String? = null
}
