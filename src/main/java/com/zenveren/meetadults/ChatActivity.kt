/*
 * Shows a chat screen for one profile; the toolbar's navigation button closes it, and the header
 * name and image come from the ProfileModel passed in the "data" intent extra.
 */
package com.zenveren.meetadults

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class ChatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
//получение toolbar
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
//получение объекта из intent и обработка отображений
        val cardItem = intent.getSerializableExtra("data") as ProfileModel

        // The cast above is non-null, so a missing or differently typed "data" extra ends onCreate
        // with an exception before any view is filled.
        val userName: TextView = findViewById(R.id.userName)
        userName.text = cardItem.name
        findViewById<ImageView>(R.id.userImage).setImageResource(cardItem.imageResource)
    }
}
