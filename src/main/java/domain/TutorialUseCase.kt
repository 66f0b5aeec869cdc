package domain

/** The rewards tutorial's own logic: the tutorial screen asks for it but uses none yet. */
class TutorialUseCase
