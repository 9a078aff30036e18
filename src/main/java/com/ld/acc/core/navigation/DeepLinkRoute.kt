/*
 * Lets a route type declare the pattern string of its deep link.
 */
package com.ld.acc.core.navigation

interface DeepLinkRoute { val deepLinkPattern: String }
