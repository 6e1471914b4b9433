/*
 * Exposes Common's dispatch as a plain function that accepts any action.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.common.Common

private class DispatchFunction(common: Common) : (Any) -> Unit by common::dispatch
