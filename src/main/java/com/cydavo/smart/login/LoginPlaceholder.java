/*
 * Declares a package-private class with no members.
 */
package com.cydavo.smart.login;

class LoginPlaceholder {
}
