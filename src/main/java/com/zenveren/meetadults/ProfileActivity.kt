/*
 * Shows one profile's details from the ProfileModel passed in the "data" intent extra, filling the
 * image and a combined name-and-age label; the toolbar's navigation button finishes the activity.
 */
package com.zenveren.meetadults

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class ProfileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
//получение toolbar
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
//получение объекта из intent и обработка отображений
        val cardItem = intent.getSerializableExtra("data") as ProfileModel
        findViewById<ImageView>(R.id.userImage).setImageResource(cardItem.imageResource)
        val nameAgeTextView: TextView = findViewById(R.id.userNameAge)
        // For example, a name "X" and an age of 30 give the label "X, 30 y.o.".
        val nameAge = "${cardItem.name}, ${cardItem.age} y.o."
        nameAgeTextView.text = nameAge
    }
}
