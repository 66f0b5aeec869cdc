package xl

import com.proyecto.tgcustom.R

/** What a sign-in still needs before the home, and the login graph's screen that asks for it. */
enum class LoginStep(val destination: Int) {
    HOME(0),
    SELECT_ACCOUNT(R.id.accountSelectorFragment),
    VERIFY_EMAIL(R.id.verifyEmailFragment),
    REGISTER(R.id.stepsGenderFragment),
    CREATE_PASSWORD(R.id.createNewPasswordFragment),
    ACCEPT_TERMS(R.id.termsConditionsFragment)
}
