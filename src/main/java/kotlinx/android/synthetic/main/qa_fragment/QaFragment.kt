// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/qa_fragment.xml.
package kotlinx.android.synthetic.main.qa_fragment

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

/**
 * Each Activity and Fragment pair resolves the same R.id; the Activity form searches the
 * activity's whole view tree, returns the first match found, and throws NullPointerException
 * through !! when none is found.
 */
val Activity.radioGroup: RadioGroup get() = findViewById<RadioGroup>(R.id.radioGroup)!!
/**
 * Fragment forms only work while the fragment has a view: view!! throws NullPointerException
 * before onCreateView returns a view and after that view is destroyed, as in a callback that
 * arrives late.
 */
val Fragment.radioGroup: RadioGroup get() = view!!.findViewById<RadioGroup>(R.id.radioGroup)!!
val Activity.useCustomServer: RadioButton get() = findViewById<RadioButton>(R.id.useCustomServer)!!
val Fragment.useCustomServer: RadioButton get() = view!!.findViewById<RadioButton>(R.id.useCustomServer)!!
/**
 * The declared type is cast onto whatever view holds the id; if that view in the layout becomes
 * another class, the read throws ClassCastException.
 */
val Activity.customServerUrl: EditText get() = findViewById<EditText>(R.id.customServerUrl)!!
val Fragment.customServerUrl: EditText get() = view!!.findViewById<EditText>(R.id.customServerUrl)!!
val Activity.applyServerUrlButton: Button get() = findViewById<Button>(R.id.applyServerUrlButton)!!
val Fragment.applyServerUrlButton: Button get() = view!!.findViewById<Button>(R.id.applyServerUrlButton)!!
val Activity.logHttpRequestBody: CheckBox get() = findViewById<CheckBox>(R.id.logHttpRequestBody)!!
val Fragment.logHttpRequestBody: CheckBox get() = view!!.findViewById<CheckBox>(R.id.logHttpRequestBody)!!
/**
 * paymentsRadioGroup and platformRadioGroup are looked up separately from radioGroup, and each
 * RadioGroup keeps its own checked button.
 */
val Activity.paymentsRadioGroup: RadioGroup get() = findViewById<RadioGroup>(R.id.paymentsRadioGroup)!!
val Fragment.paymentsRadioGroup: RadioGroup get() = view!!.findViewById<RadioGroup>(R.id.paymentsRadioGroup)!!
val Activity.platformRadioGroup: RadioGroup get() = findViewById<RadioGroup>(R.id.platformRadioGroup)!!
val Fragment.platformRadioGroup: RadioGroup get() = view!!.findViewById<RadioGroup>(R.id.platformRadioGroup)!!
val Activity.aospApplyButton: Button get() = findViewById<Button>(R.id.aospApplyButton)!!
val Fragment.aospApplyButton: Button get() = view!!.findViewById<Button>(R.id.aospApplyButton)!!
val Activity.clearCacheButton: Button get() = findViewById<Button>(R.id.clearCacheButton)!!
val Fragment.clearCacheButton: Button get() = view!!.findViewById<Button>(R.id.clearCacheButton)!!
val Activity.restartAppButton: Button get() = findViewById<Button>(R.id.restartAppButton)!!
val Fragment.restartAppButton: Button get() = view!!.findViewById<Button>(R.id.restartAppButton)!!
val Activity.openFeatures: Button get() = findViewById<Button>(R.id.openFeatures)!!
val Fragment.openFeatures: Button get() = view!!.findViewById<Button>(R.id.openFeatures)!!
val Activity.openVersionBrowser: Button get() = findViewById<Button>(R.id.openVersionBrowser)!!
val Fragment.openVersionBrowser: Button get() = view!!.findViewById<Button>(R.id.openVersionBrowser)!!
/**
 * vmxVersion, like every accessor here, does a fresh lookup per read, so code that touches it
 * repeatedly repeats the search each time.
 */
val Activity.vmxVersion: TextView get() = findViewById<TextView>(R.id.vmxVersion)!!
val Fragment.vmxVersion: TextView get() = view!!.findViewById<TextView>(R.id.vmxVersion)!!
