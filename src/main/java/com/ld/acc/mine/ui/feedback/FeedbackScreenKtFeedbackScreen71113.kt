package com.ld.acc.mine.ui.feedback
