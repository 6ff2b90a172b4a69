/*
 * Reformats the Editable in place after every edit so it follows the mask. It deletes non-digits,
 * inserts missing literal characters, cuts text past the mask length and reports the text only
 * when it changed. beforeTextChanged records whether characters were removed and where, which lets
 * afterTextChanged tell an erased separator from a missing one. isUpdating stops the watcher's own
 * edits, which fire these callbacks again, from being reformatted recursively.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher

// Keeps the input in the form "+7 (###) ###-##-##"; '#' positions accept digits only.
class PhoneMaskWatcher(
    private val onPhoneChanged: (String) -> Unit,
) : TextWatcher {

    private val mask = "+7 (###) ###-##-##"
    private var isUpdating = false
    private var isDeleting = false
    private var deletionIndex: Int? = null
    private var lastText: String? = null

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (!isUpdating) {
            // A deletion replaces count characters with fewer; a single backspace gives count 1
            // and after 0.
            isDeleting = after < count
            deletionIndex = if (isDeleting) start else null
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (isUpdating) return

        isUpdating = true

        var i = 0
        while (i < s.length && i < mask.length) {
            if (mask[i] == '#') {
                if (!s[i].isDigit()) {
                    s.delete(i, i + 1)
                    i--
                }
            } else {
                if (s[i] != mask[i]) {
                    // Backspacing the space in "+7 (912) 345" ends as "+7 (913) 45": the ')' and
                    // the '2' go, and the following passes rebuild the separators.
                    if (deletionIndex == i) {
                        // A separator was erased: drop the separators before it and the character preceding them
                        deletionIndex = null
                        i--
                        while (i >= 0 && i < s.length && s[i] == mask[i]) {
                            s.delete(i, i + 1)
                            i--
                        }
                        if (i >= 0 && s.length > i) {
                            s.delete(i, i + 1)
                            // The next character moved into i and is checked again.
                            i--
                        }
                    } else {
                        // Typing 9 into an empty field inserts '+', '7', ' ' and '(' in turn,
                        // giving "+7 (9".
                        s.insert(i, mask[i].toString())
                    }
                }
            }
            i++
        }

        // Deleting the 3 from "+7 (912) 3" leaves "+7 (912".
        if (isDeleting) {
            // Trailing separators are removed while deleting
            i--
            while (i >= 0 && i < s.length && s[i] == mask[i]) {
                s.delete(i, i + 1)
                i--
            }
        }

        if (s.length > mask.length) {
            s.delete(mask.length, s.length)
        }

        isDeleting = false
        isUpdating = false

        val newText = s.toString()
        // Repeated identical results reach the callback only once.
        if (newText != lastText) {
            onPhoneChanged(newText)
            lastText = newText
        }
    }
}
