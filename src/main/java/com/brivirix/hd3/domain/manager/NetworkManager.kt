/*
 * A marker interface with no members, so an empty anonymous object implements it.
 */
package com.brivirix.hd3.domain.manager

interface NetworkManager
