package navigation

typealias NavigationController = androidx.navigation.NavController
